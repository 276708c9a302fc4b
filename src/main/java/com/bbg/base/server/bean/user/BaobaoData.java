/*
 * Serializable so that one baby can travel as an Intent extra, as DailyReportActivity.start passes
 * it.
 */
package com.bbg.base.server.bean.user;

import java.io.Serializable;

public class BaobaoData implements Serializable {

    public long uid;
    public String realname;
}
