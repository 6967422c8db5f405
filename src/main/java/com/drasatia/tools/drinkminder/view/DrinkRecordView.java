package com.drasatia.tools.drinkminder.view;

/**
 * Callbacks for changes to drink records, each identified by its list position.
 */
public interface DrinkRecordView {
    void onRecordAdded(int position, String name, String uri);

    void onRecordUpdated(int position, String name, String uri);

    void onRecordRemoved(int position);
}
