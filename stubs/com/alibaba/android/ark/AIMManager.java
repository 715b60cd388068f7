// Stands in for Alibaba AIM's AIMManager.
package com.alibaba.android.ark;

public class AIMManager {
    final AIMEngine engine;
    final AIMUserId user;
    final AIMAuthService auth = new AIMAuthService(this);
    final AIMConvService conv = new AIMConvService(this);
    final AIMGroupService group = new AIMGroupService(this);
    final AIMMsgService msg = new AIMMsgService(this);
    final AIMMediaService media = new AIMMediaService();
    final AIMUtService ut = new AIMUtService();

    AIMManager(AIMEngine engine, AIMUserId user) {
        this.engine = engine;
        this.user = user;
    }

    String uid() {
        return user.uid;
    }

    AIMError check(AIMServer.Conv conv) {
        if (!auth.authed) {
            return new AIMError(AIMServer.NOT_SIGNED_IN, "not signed in");
        }
        if (conv == null || !conv.members.containsKey(uid())) {
            return new AIMError(AIMServer.NO_SUCH_CONVERSATION, "no such conversation for " + uid());
        }
        return null;
    }

    public AIMAuthService GetAuthService() {
        return auth;
    }

    public AIMConvService GetConvService() {
        return conv;
    }

    public AIMGroupService GetGroupService() {
        return group;
    }

    public AIMMsgService GetMsgService() {
        return msg;
    }

    public AIMMediaService GetMediaService() {
        return media;
    }

    public AIMUtService GetUtService() {
        return ut;
    }
}
