// Stand-in for JMRTC's call session (JMRTC video-call SDK, served by no registry): who called.
package cn.jiguang.jmrtc.api;

public class JMRtcSession {
    private final String inviter;

    JMRtcSession(String inviter) {
        this.inviter = inviter;
    }

    public String getInviterUserName() {
        return inviter;
    }
}
