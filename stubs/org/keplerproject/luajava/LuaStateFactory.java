// Stand-in for LuaJava's org.keplerproject.luajava.LuaStateFactory (the real one is JNI over a native
// Lua); here a state is a LuaJ (org.luaj:luaj-jse) interpreter behind the LuaState facade.
package org.keplerproject.luajava;

public class LuaStateFactory {

    public static LuaState newLuaState() {
        return new LuaState();
    }
}
