// Stand-in for Android-PickerView (com.contrarywind): an item that names its picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
