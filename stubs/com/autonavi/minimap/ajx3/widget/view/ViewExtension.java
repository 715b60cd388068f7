// Stand-in for the Ajx3 engine's widget contract: a view made for a DOM node, bound by its property.
package com.autonavi.minimap.ajx3.widget.view;

import com.autonavi.minimap.ajx3.widget.property.BaseProperty;

public interface ViewExtension {
    BaseProperty getProperty();
}
