/*
 * Login response read through Account: the member, the schools (only the first is used), and the
 * class and baby arrays that TeacherPostToActivity turns into post audiences.
 */
package com.bbg.base.server.bean.user;

public class RspLogin {

    public Member member;
    public SchoolData[] schooldata;
    public ClassData[] classdata;
    public BaobaoData[] baobaodata;

    public static class Member {
        public long uid;
        public String username;
        /**
         * When true, ChangePasswordActivity.promptIfNeeded shows its prompt.
         */
        public boolean mustChangePassword;

        public String getUsername() {
            return username;
        }
    }

    public static class SchoolData {
        public long schoolid;
        public String schoolname;
    }

    public static class ClassData {
        public int classid;
        public String classname;
    }
}
