package com.collection.widgetbox.widgets;

/** The provider of the WidgetSet1 widget. */
public class WidgetSet1 extends BaseWidgets {
}
