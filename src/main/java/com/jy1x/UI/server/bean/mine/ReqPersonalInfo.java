/*
 * Request holding the uid that UserApi appends to the personal_info query.
 */
package com.jy1x.UI.server.bean.mine;

public class ReqPersonalInfo {

    public long uid;
}
