// Stand-in for LuaJava's org.keplerproject.luajava.LuaObject: a reference to one Lua value (LuaJ).
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {

    private final LuaValue value;

    LuaObject(LuaValue value) {
        this.value = value;
    }

    /** Lua truth: everything but nil and false is true. */
    public boolean getBoolean() {
        return value.toboolean();
    }
}
