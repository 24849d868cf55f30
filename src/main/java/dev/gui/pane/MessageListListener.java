/*
 * Keeps an InplaceMessagePane's current message in step with its message list. The first message
 * added becomes current if none is set. Removing the current message switches to the list's first
 * remaining element, or to null if the list is empty. Each change ends with refreshState.
 */
package dev.gui.pane;

import dev.util.collections.ContainerAdapter;

class MessageListListener extends ContainerAdapter {
    final InplaceMessagePane outer;
    static final long serialVersionUID = -6846425949303858143L;

    MessageListListener(InplaceMessagePane inplaceMessagePane) {
        outer = inplaceMessagePane;
    }

    @Override
    public void elementAdded(Object msgInfo, Object msgContainer) {
        if (outer.fCurrentMessageInfo == null) {
            outer.setCurrentMessageInfo((MessageInfo) msgInfo);
        }
        outer.refreshState();
    }

    @Override
    public void elementRemoved(Object msgInfo, Object msgContainer) {
        if (msgInfo != null && msgInfo.equals(outer.fCurrentMessageInfo)) {
            // An empty list clears the current message instead of reading index 0.
            outer.setCurrentMessageInfo(outer.fMessageInfos.isEmpty() ? null : (MessageInfo) outer.fMessageInfos.get(0));
        }
        outer.refreshState();
    }
}
