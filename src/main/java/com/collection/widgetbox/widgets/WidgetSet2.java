package com.collection.widgetbox.widgets;

/** The provider of the WidgetSet2 widget. */
public class WidgetSet2 extends BaseWidgets {
}
