/*
 * Runs on the main thread after a DeleteTask finishes and passes that task's item list to the
 * task's listener.
 */
package app.clean.photo;

public class DeleteCallback implements Runnable
{
    public final DeleteTask task;

    public DeleteCallback(DeleteTask task)
    {
        super();
        this.task = task;
    }

    @Override
    public void run()
    {
        task.listener.onDeleted(task.items);
    }
}
