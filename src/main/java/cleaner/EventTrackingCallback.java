/*
 * Sends one tracked event once its event context is ready. onReady builds parameters from the
 * owner, event and context, turns them into two URLs from the owner's endpoint and standard
 * endpoint, then either dispatches them at once through the postback service or enqueues them with
 * the postback manager, depending on isPostback. Any exception is logged with the event instead of
 * being thrown.
 */
package cleaner;

import java.util.HashMap;

/**
 * 回调，处理event追踪
 */

class EventTrackingCallback implements EventContextCallback {
    final EventService owner;
    final TrackedEvent event;
    final boolean isPostback;

    EventTrackingCallback(EventService owner, TrackedEvent event, boolean isPostback) {
        this.owner = owner;
        this.event = event;
        this.isPostback = isPostback;
    }

    @Override
    public void onReady(EventContext eventContext) {
        try {
            HashMap params = EventService.buildParams(this.owner, this.event, eventContext);
            String endpoint = this.owner.buildUrl(this.owner.getEndpoint(), params).toString();
            String standardEndpoint = this.owner.buildUrl(this.owner.getStandardEndpoint(), params).toString();
            if(this.isPostback) {
                this.owner.sdk.getPostbackService().dispatch(endpoint, this.event.getName(), true, standardEndpoint);
            } else {
                this.owner.sdk.getPostbackManager().enqueue(endpoint, this.event.getName(), standardEndpoint, null);
            }
        } catch (Exception e) {
            this.owner.sdk.getLogger().error("EventServiceImpl", "Unable to track event due to failure to convert event parameters into JSONObject for event: " + this.event, e);
        }

    }
}
