// Stand-in for XPopup's com.lxj.xpopup.enums.PopupAnimation (com.lxj:xpopup, not served by any registry):
// the animation the app names. The stand-in shows popups without animation.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    TranslateAlphaFromBottom
}
