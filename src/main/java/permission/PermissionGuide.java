/*
 * Declares an empty class with no members.
 */
package permission;

public class PermissionGuide {
}
