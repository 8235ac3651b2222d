/*
 * Room entity whose rows hold one record's machinery type, stage, person and review state as
 * strings. Room builds the table from the annotated fields and reads and writes them through the
 * getters and setters.
 */
package com.welrolia.nonroadmachinery.utils;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ListBASH4 {
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * Queries must use the column names given here, such as jx_type, not the Java field names.
     */
    @ColumnInfo(name = "jx_type")
    private String jxlx;
    @ColumnInfo(name = "pf_stage")
    private String chexkStage;
    @ColumnInfo(name = "man")
    private String userMan;
    @ColumnInfo(name = "sh_state")
    private String SHState; //"0":新增/编辑 1:待审核  2:驳回  3：通过"

    /**
     * The constructor never sets id, so it stays 0 until Room assigns a generated key on insert.
     */
    public ListBASH4(String jxlx, String chexkStage, String userMan, String SHState) {
        this.jxlx = jxlx;
        this.chexkStage = chexkStage;
        this.userMan = userMan;
        this.SHState = SHState;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJxlx() {
        return jxlx;
    }

    public void setJxlx(String jxlx) {
        this.jxlx = jxlx;
    }

    public String getChexkStage() {
        return chexkStage;
    }

    public void setChexkStage(String chexkStage) {
        this.chexkStage = chexkStage;
    }

    public String getUserMan() {
        return userMan;
    }

    public void setUserMan(String userMan) {
        this.userMan = userMan;
    }

    public String getSHState() {
        return SHState;
    }

    public void setSHState(String SHState) {
        this.SHState = SHState;
    }
}
