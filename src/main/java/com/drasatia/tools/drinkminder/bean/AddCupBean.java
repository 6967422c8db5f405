/*
 * Pairs a cup icon id with a selected flag in a plain mutable holder; the no-argument constructor
 * leaves them 0 and false, and toString prints both fields.
 */
package com.drasatia.tools.drinkminder.bean;

public class AddCupBean {
    private int cupIconId;
    private boolean isSelected;

    public AddCupBean() {
    }

    public int getCupIconId() {
        return cupIconId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCupIconId(int cupIconId) {
        this.cupIconId = cupIconId;
    }

    /**
     * Only this entry's flag changes here.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "AddCupBean{" +
                "cupIconId=" + cupIconId +
                ", isSelected=" + isSelected +
                '}';
    }

    public AddCupBean(int cupIconId, boolean isSelected) {
        this.cupIconId = cupIconId;
        this.isSelected = isSelected;
    }

}
