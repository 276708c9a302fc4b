/*
 * UserApi fills each public String field from the same-named JSON member, so renaming a field
 * breaks its mapping.
 */
package com.jy1x.UI.server.bean.mine;

public class RspOtherPersonal {

    public String fbztx;
    public String realname;
    public String bbq_fdt_num;
    public String bbq_pic_num;
    public String bbq_jifen_num;
    public String bbq_ld_num;
}
