/*
 * Describes one named property: its string value, whether it is mandatory, and an optional list of
 * string choices with the index of the default one.
 */
package com.jp.protection.priv.products;

import java.io.Serializable;
import java.util.List;

public class PropertyInfo implements Serializable, Cloneable {

    public static final long serialVersionUID = 1L;

    protected String fName, fValue;

    protected boolean fMandatory;

    protected List /*(String)*/ fChoices;

    /**
     * -1 means no default choice is selected.
     */
    protected int fDefaultChoiceIndex = -1;

    public PropertyInfo()
    {
    }

    public PropertyInfo(String aName, String aValue, boolean aMandatory)
    {
        fName = aName;
        fValue = aValue;
        fMandatory = aMandatory;
    }

    public String getValue()
    {
        return fValue;
    }

    public void setValue(String value)
    {
        fValue = value;
    }

    public boolean isMandatory()
    {
        return fMandatory;
    }

    public void setMandatory(boolean mandatory)
    {
        fMandatory = mandatory;
    }

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        fName = name;
    }

    
    protected Object clone()
    {
        try {
            // Object.clone copies fields shallowly, so the clone shares the same choices list; any
            // failure is printed and null is returned.
            return super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List getChoices()
    {
        return fChoices;
    }

    public void setChoices(List choices)
    {
        fChoices = choices;
        // Replacing the choices resets the default index, so setDefaultChoiceIndex must be called
        // after setChoices, not before.
        fDefaultChoiceIndex = -1;
    }

    public int getDefaultChoiceIndex()
    {
        return fDefaultChoiceIndex;
    }

    public void setDefaultChoiceIndex(int defaultChoiceIndex)
    {
        fDefaultChoiceIndex = defaultChoiceIndex;
    }

    public String getChoice()
    {
        // Gives null when there are no choices or the index is out of range, e.g. index 2 of a
        // two-element list; the element is cast to String, so a non-string entry throws
        // ClassCastException.
        return (fChoices != null && fDefaultChoiceIndex > -1 && fDefaultChoiceIndex < fChoices.size()) ? (String)fChoices.get(fDefaultChoiceIndex) : null;
    }

}
