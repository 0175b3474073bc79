/*
 * Supplies fixed values through Function0. Each shared instance carries an index set at class
 * initialisation, and invoke switches on that index to return TRUE, FALSE, null or a fixed string.
 * ChoiceOption and SettingItem use these instances as their default providers.
 */
package app.camera.settings;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
public final class ConstantProvider extends Lambda implements Function0 {
    public static final ConstantProvider ALWAYS_FALSE;
    public static final ConstantProvider ALWAYS_TRUE = new ConstantProvider(0, 0);
    public static final ConstantProvider FALSE_FLAG_B;
    public static final ConstantProvider FALSE_FLAG_C;
    public static final ConstantProvider FALSE_FLAG_D;
    public static final ConstantProvider FALSE_FLAG_E;
    public static final ConstantProvider NULL_VALUE;
    public static final ConstantProvider STATUS_TEXT;
    public static final ConstantProvider TRUE_FLAG;
    public static final ConstantProvider TRUE_FLAG_B;
    public static final ConstantProvider TRUE_FLAG_C;
    public static final ConstantProvider VERSION_NAME;
    /**
     * Picks the branch of invoke. ALWAYS_TRUE gets 0 in its declaration, and the other instances
     * get 1 to 11 in the static block.
     */
    public final int index;

    static {
        // ALWAYS_TRUE's declaration comes before this block in the text, so it is already set when
        // this block runs, and every constant exists once class initialisation ends.
        final int i = 1;
        ALWAYS_FALSE = new ConstantProvider(0, i);
        final int i2 = 2;
        TRUE_FLAG = new ConstantProvider(0, i2);
        final int i3 = 3;
        NULL_VALUE = new ConstantProvider(0, i3);
        final int i4 = 4;
        FALSE_FLAG_B = new ConstantProvider(0, i4);
        final int i5 = 5;
        TRUE_FLAG_B = new ConstantProvider(0, i5);
        final int i6 = 6;
        TRUE_FLAG_C = new ConstantProvider(0, i6);
        final int i7 = 7;
        FALSE_FLAG_C = new ConstantProvider(0, i7);
        final int i8 = 8;
        FALSE_FLAG_D = new ConstantProvider(0, i8);
        final int i9 = 9;
        FALSE_FLAG_E = new ConstantProvider(0, i9);
        final int i10 = 10;
        VERSION_NAME = new ConstantProvider(0, i10);
        final int i11 = 11;
        STATUS_TEXT = new ConstantProvider(0, i11);
    }

    public ConstantProvider(int arity, int i) {
        // Every instance passes arity 0, which matches the no-argument invoke.
        super(arity);
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Several indices give the same result: 0, 2, 5 and 6 return TRUE, and 1, 4, 7, 8 and 9
        // return FALSE.
        switch (this.index) {
            case 0:
                return Boolean.TRUE;
            case 1:
                return Boolean.FALSE;
            case 2:
                return Boolean.TRUE;
            case 3:
                return null;
            case 4:
                return Boolean.FALSE;
            case 5:
                return Boolean.TRUE;
            case 6:
                return Boolean.TRUE;
            case 7:
                return Boolean.FALSE;
            case 8:
                return Boolean.FALSE;
            case 9:
                return Boolean.FALSE;
            case 10:
                return "1.4.8";
            // Index 11 and any other unmatched index return the status text.
            default:
                return "On for this phone";
        }
    }
}
