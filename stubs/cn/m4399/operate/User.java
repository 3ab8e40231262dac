/*
 * Stand-in for the 4399 operate SDK's signed-in user (a sign-in service, not rebuilt here).
 */
package cn.m4399.operate;

public class User {
    private final String name;

    public User(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
