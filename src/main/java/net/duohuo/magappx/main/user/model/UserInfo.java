package net.duohuo.magappx.main.user.model;

/**
 * The user the "my center" answer is about; id 0 is nobody.
 */
public class UserInfo {

    /**
     * Greater than 0 for a real user; UserInfoHeadView treats 0 as nobody.
     */
    public int id;
    public String name;
    public String head;
}
