package torviFen.smart_coolerphone.model;

/**
 * An event posted on EventBus: its type and its payload.
 */
public class EvenbusObject {
    private EvenbusType type;
    private Object object;

    public EvenbusType getType() {
        return type;
    }

    public void setType(EvenbusType type) {
        this.type = type;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
