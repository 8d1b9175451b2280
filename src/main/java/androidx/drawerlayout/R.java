package androidx.drawerlayout;

public final class R {

    public static final class attr {
        public static final int drawerLayoutStyle = 2130968980;
    }

    public static final class color {
    }

    public static final class dimen {
        public static final int def_drawer_elevation = 2131165307;
    }

    public static final class drawable {
    }

    public static final class id {
    }

    public static final class integer {
    }

    public static final class layout {
    }

    public static final class string {
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int DrawerLayout_elevation = 0;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968630, 2130969201};
        public static final int[] DrawerLayout = {2130968990};
        public static final int[] FontFamily = {2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969091, 2130969100, 2130969101, 2130969102, 2130969838};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};
    }
}
