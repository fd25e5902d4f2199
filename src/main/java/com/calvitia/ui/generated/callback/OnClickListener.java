/*
 * Adapts one Listener to View.OnClickListener by forwarding each click together with the view id
 * fixed at construction, so a single Listener can serve several views.
 */
package com.calvitia.ui.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener{
    final Listener listener;
    final int viewId;
    public OnClickListener(Listener listener, int viewId) {
        this.listener = listener;
        this.viewId = viewId;
    }
    @Override
    public final void onClick(android.view.View callerView) {
        listener._internalCallbackOnClick(viewId, callerView);
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View callerView);
    }
}
