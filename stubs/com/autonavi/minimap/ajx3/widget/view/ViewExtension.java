// Stands in for the Ajx3 engine's ViewExtension.
package com.autonavi.minimap.ajx3.widget.view;

import com.autonavi.minimap.ajx3.widget.property.BaseProperty;

public interface ViewExtension {
    BaseProperty getProperty();
}
