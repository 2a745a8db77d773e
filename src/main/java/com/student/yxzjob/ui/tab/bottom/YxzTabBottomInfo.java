/*
 * Holds one bottom-navigation tab's data: a name, a target Fragment class, and either two bitmaps
 * or a font icon with glyph names and colors. The constructor used sets tabType to show which
 * group is filled.
 */
package com.student.yxzjob.ui.tab.bottom;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

//tab的类型
//如果是ICON则采用字体图标,
//如果是Bitmap则根据不用的状态去set
public class YxzTabBottomInfo<Color> {
    public String name;
    //相当于一个分割点，上面表示默认导航涉及到的属性
    public Bitmap defaultBitmap;
    public Bitmap selectedBitmap;
    public enum TabType{//命名为枚举类型，一般都是常量，大写
        BITMAP,ICON
    }
    public TabType tabType;
    //点击导航之后，要跳到的fragment
    public Class<? extends Fragment> fragment;
    //第二种，自定义iconfont,采用字体图标
    //定义字体和颜色
//    定义两种状态的icon图标
    public String iconFont;
    public String defalutIconName;
    public String selectedIconName;
//    默认和选中的字体颜色
    public Color defaultColor;
    public Color tintColor;

//根据不同的参数进行不同的类型输入
    //第一种：bitmap的方式实现
    //默认：定义了两个事件的bitmap函数，采用此方式，需要传入三个参数。
    public YxzTabBottomInfo(String name,Bitmap defaultBitmap,Bitmap selectedBitmap){
        this.name=name;
        this.defaultBitmap=defaultBitmap;
        this.selectedBitmap=selectedBitmap;
        this.tabType=TabType.BITMAP;
    }
    //第二种：采用字体图标的形式
//    如果你选择采用ICON的方式，那可能需要用到构造函数的重载，也就是识别构造函数中传进的参数
    public YxzTabBottomInfo(String name,String iconFont,String defalutIconName,String selectedIconName,Color defaultColor,Color tintColor){
        // Neither constructor sets fragment, so it must be assigned afterwards, and the other
        // style's fields stay null.
        this.name=name;
        this.iconFont=iconFont;
        this.defalutIconName=defalutIconName;
        this.selectedIconName=selectedIconName;
        this.defaultColor=defaultColor;
        this.tintColor=tintColor;
        this.tabType=TabType.ICON;
    }
}
