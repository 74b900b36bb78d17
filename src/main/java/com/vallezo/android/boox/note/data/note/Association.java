/*
 * Plain holder pairing an association id string with an integer type code; the fields are public,
 * so the accessors are not the only way in.
 */
package com.vallezo.android.boox.note.data.note;

public class Association {

    public String associationId;
    public int associationType;

    public String getAssociationId() {
        return associationId;
    }

    public int getAssociationType() {
        return associationType;
    }

    public void setAssociationId(String associationId) {
        this.associationId = associationId;
    }

    public void setAssociationType(int associationType) {
        this.associationType = associationType;
    }
}
