package com.rometools.opml.feed.opml;

import com.rometools.rome.feed.impl.EqualsBean;
import com.rometools.rome.feed.impl.ToStringBean;

import java.io.Serializable;

/**
 * Bean for OPML elements complex extension.
 */
public class Attribute implements Cloneable, Serializable {

    /**
     * Keeps previously serialized instances readable. Change it only if the serialized form
     * changes.
     */
    private static final long serialVersionUID = 1L;
    private String name;
    private String value;

    /**
     * Creates a new Attribute. To create Attributes it's mandatory to specify a name and a value.
     */
    public Attribute(final String name, final String value) {
        // Only the constructor rejects null. The setters store null as given.
        if (name == null || value == null) {
            throw new NullPointerException("Name and value are required.");
        }
        setName(name);
        setValue(value);
    }

    @Override
    public Object clone() {
        // Rebuilds through the constructor, so this throws NullPointerException if a setter has
        // stored null.
        return new Attribute(name, value);
    }

    @Override
    public boolean equals(final Object other) {
        return EqualsBean.beanEquals(Attribute.class, this, other);
    }

    /**
     * Returns the Attribute name.
     *
     * @return the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the Attribute value.
     *
     * @return the value.
     */
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Derived from name and value, like equals. Changing either while the instance is a hash
        // set entry or map key makes it unreachable there.
        return EqualsBean.beanHashCode(this);
    }

    /**
     * Sets the Attribute's name
     *
     * @param name The name to set.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Sets the Attribute's value.
     *
     * @param value The value to set.
     */
    public void setValue(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return ToStringBean.toString(Attribute.class, this);
    }
}
