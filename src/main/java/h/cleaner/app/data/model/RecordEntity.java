package h.cleaner.app.data.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One received red packet, a row of the table RedPackets (RedPacketDao).
 */
@Entity(tableName = "RedPackets")
public class RecordEntity {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "fromUser")
    public String username;

    @ColumnInfo(name = "fromPlatform")
    public String platform;

    public long timestamp;

    public RecordEntity() {
    }
}
