package student.com.lemondm.yixiaozhao.Event;

/**
 * EventBus event: open the "greetings" page of the message tab.
 */
public class JumpSendHelloFragmentEvent {
}
