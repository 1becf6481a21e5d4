package com.syvazo.plugin.widget.model;

/**
 * Posted by the app when the smart widget must close, e.g. when the user leaves the panel.
 */
public class CloseSmartWidgetEvent {
}
