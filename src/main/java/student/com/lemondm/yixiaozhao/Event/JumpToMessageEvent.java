package student.com.lemondm.yixiaozhao.Event;

/**
 * EventBus event: switch the main screen to the message tab.
 */
public class JumpToMessageEvent {
}
