package app.catalog.model;

/** A stored order record: pay code, name, price label, order id (note) and description. */
public class Record {
    public String code, name, label, note, description;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public String getDescription() {
        return description;
    }
}
