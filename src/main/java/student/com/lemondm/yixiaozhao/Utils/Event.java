/*
 * An immutable event object. The constructor is private, so Events are made only by
 * Event.Builder's build(). Fields that were never set on the builder stay null.
 */
package student.com.lemondm.yixiaozhao.Utils;

import cn.jpush.im.android.api.model.Conversation;

/**
 * EventBus event of a given {@link EventType}, optionally about a conversation.
 */
public class Event {

    private final EventType type;
    private final Conversation conversation;

    private Event(EventType type, Conversation conversation) {
        this.type = type;
        this.conversation = conversation;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        /**
         * Each build() call creates a new Event. The builder can be changed afterwards without
         * affecting events already built.
         */
        public Event build() {
            return new Event(type, conversation);
        }
    }
}
