/*
 * Describes where a post goes; isValid checks only the id matching dtype and toString shows only
 * the matching name, so the other ids and names may stay unset.
 */
package com.jy1x.UI.server.bean.feeds;

import java.io.Serializable;

/**
 * A post audience: a baby (dtype 1), a class (2) or a school (3).
 */
public class PostToParam implements Serializable {

    public int dtype;
    public long baobaouid;
    public String bbName;
    public int classid;
    public String classname;
    public long schoolid;
    public String schoolname;
    /**
     * Comes from PostTypeDialog's chosen row plus one; TeacherPostToActivity copies it onto every
     * audience it lists.
     */
    public int mediaType;

    public PostToParam(int dtype, long baobaouid, int classid, long schoolid, int mediaType) {
        this.dtype = dtype;
        this.baobaouid = baobaouid;
        this.classid = classid;
        this.schoolid = schoolid;
        this.mediaType = mediaType;
    }

    public boolean isValid() {
        // Any dtype other than 1, 2 or 3 is invalid; dtype 2 with classid 0 fails even when
        // baobaouid is 31.
        return dtype == 1 ? baobaouid > 0 : dtype == 2 ? classid > 0 : dtype == 3 && schoolid > 0;
    }

    @Override
    public String toString() {
        // Any dtype other than 1 or 2 shows schoolname; each name field stays null unless set
        // after construction.
        return dtype == 1 ? bbName : dtype == 2 ? classname : schoolname;
    }
}
