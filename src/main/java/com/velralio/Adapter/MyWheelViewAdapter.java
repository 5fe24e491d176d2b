/*
 * Declares what a wheel-style picker needs from its data source: item views by index, an empty
 * item view, the item count, and registration of data-change observers.
 */
package com.velralio.Adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface MyWheelViewAdapter
{
  View getEmptyItem(View convertView, ViewGroup parent);

  View getItem(int index, View convertView, ViewGroup parent);

  int getItemsCount();

  void registerDataSetObserver(DataSetObserver observer);

  void unregisterDataSetObserver(DataSetObserver observer);
}
