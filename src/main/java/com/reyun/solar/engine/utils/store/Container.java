/*
 * Groups empty nested container types into a two-level hierarchy. Boolean, int, float, long and
 * double containers extend BaseContainer directly, while string, array and object containers go
 * through the abstract VarContainer. No class has members, so they differ only by type.
 */
package com.reyun.solar.engine.utils.store;

public class Container {

    public static abstract class BaseContainer {

    }

    /**
     * Abstract middle level shared only by the string, array and object containers.
     */
    public static abstract class VarContainer extends BaseContainer {

    }

    public static class BooleanContainer extends BaseContainer {

    }

    public static class IntContainer extends BaseContainer {

    }

    public static class FloatContainer extends BaseContainer {

    }

    public static class LongContainer extends BaseContainer {

    }

    public static class DoubleContainer extends BaseContainer {

    }

    public static class StringContainer extends VarContainer {

    }

    public static class ArrayContainer extends VarContainer {

    }

    public static class ObjectContainer extends VarContainer {

    }

}
