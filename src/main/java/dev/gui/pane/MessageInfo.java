/*
 * Value object that pairs a message name with an integer type. Two instances are equal when their
 * types match and their names compare equal through a null-safe check.
 */
package dev.gui.pane;

import dev.util.StringUtil;

public class MessageInfo {
	protected String name;
    protected int type;

    public MessageInfo(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not a MessageInfo, including null, returns false before the cast.
        if (!(o instanceof MessageInfo))
            return false;
        else if (this == o)
            return true;
        MessageInfo msgInfo = (MessageInfo) o;
        return (type == msgInfo.getType()) && StringUtil.equalsNullSafe(name, msgInfo.getName());
    }
}
