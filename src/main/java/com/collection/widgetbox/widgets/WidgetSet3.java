package com.collection.widgetbox.widgets;

/** The provider of the WidgetSet3 widget. */
public class WidgetSet3 extends BaseWidgets {
}
