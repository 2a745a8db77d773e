/*
 * Plain enum constants with no fields, each naming one kind of event passed between parts of the
 * app.
 */
package student.com.lemondm.yixiaozhao.Utils;

/**
 * FileName: EventType
 * Profile: 用来传递各种事件值 要传递的事件先在这里定义
 */
public enum EventType {
    createConversation, deleteConversation, draft, dot, chatList, weChatPay, canclePay, install, download,refresh, SearchKnowledge,addFriend,liveNotice;
}
