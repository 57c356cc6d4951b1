// Stand-in for LuaJava's org.keplerproject.luajava.LuaState (the real one drives a native Lua through
// JNI). This facade runs the scripts on LuaJ: a Globals table plus a Java list as the value stack,
// with the stack calls LocService makes. Java objects reach Lua through CoerceJavaToLua, so a script
// reads their public fields.
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LoadState;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.compiler.LuaC;
import org.luaj.vm2.lib.Bit32Lib;
import org.luaj.vm2.lib.CoroutineLib;
import org.luaj.vm2.lib.PackageLib;
import org.luaj.vm2.lib.StringLib;
import org.luaj.vm2.lib.TableLib;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JseBaseLib;
import org.luaj.vm2.lib.jse.JseIoLib;
import org.luaj.vm2.lib.jse.JseMathLib;
import org.luaj.vm2.lib.jse.JseOsLib;

import java.util.ArrayList;

public class LuaState {

    /** Pseudo-index of the table of globals. */
    public static final int LUA_GLOBALSINDEX = -10002;

    private static final int LUA_ERRRUN = 2;
    private static final int LUA_ERRSYNTAX = 3;

    private Globals globals = new Globals();
    private final ArrayList<LuaValue> stack = new ArrayList<>();

    LuaState() {
        LoadState.install(globals);
        LuaC.install(globals);
    }

    /** Opens the standard Lua libraries in this state. */
    public void openLibs() {
        globals.load(new JseBaseLib());
        globals.load(new PackageLib());
        globals.load(new Bit32Lib());
        globals.load(new TableLib());
        globals.load(new StringLib());
        globals.load(new CoroutineLib());
        globals.load(new JseMathLib());
        globals.load(new JseIoLib());
        globals.load(new JseOsLib());
    }

    /** Compiles and runs a chunk; 0 on success, else the Lua error code (syntax or run time). */
    public int LdoString(String code) {
        if (code == null) {
            return LUA_ERRSYNTAX;
        }
        LuaValue chunk;
        try {
            chunk = globals.load(code, "chunk");
        } catch (LuaError e) {
            // Unlike luaL_dostring, a failed load or run leaves no error message on the stack
            // here, so only the returned code is left to tell what happened.
            return LUA_ERRSYNTAX;
        }
        try {
            chunk.call();
            return 0;
        } catch (LuaError e) {
            return LUA_ERRRUN;
        }
    }

    /** Pushes t[key], t being the value at the given index. */
    public void getField(int index, String key) {
        stack.add(valueAt(index).get(key));
    }

    /** Pops the top value into t[key], t being the value at the given index. */
    public void setField(int index, String key) {
        LuaValue table = valueAt(index);
        table.set(key, stack.remove(stack.size() - 1));
    }

    public void pushNil() {
        stack.add(LuaValue.NIL);
    }

    public void pushJavaObject(Object obj) {
        stack.add(CoerceJavaToLua.coerce(obj));
    }

    /**
     * Pops the function and its nargs arguments, calls it and pushes nresults results (padded with
     * nil; a negative count pushes them all). A Lua error is thrown as LuaError.
     */
    public void call(int nargs, int nresults) {
        int base = stack.size() - nargs - 1;
        LuaValue function = stack.get(base);
        LuaValue[] args = stack.subList(base + 1, stack.size()).toArray(new LuaValue[0]);
        stack.subList(base, stack.size()).clear();
        Varargs results = function.invoke(LuaValue.varargsOf(args));
        int count = nresults < 0 ? results.narg() : nresults;
        for (int i = 1; i <= count; i++) {
            stack.add(results.arg(i));
        }
    }

    public LuaObject getLuaObject(String globalName) {
        return new LuaObject(globals.get(globalName));
    }

    public boolean isClosed() {
        return globals == null;
    }

    public void close() {
        globals = null;
        stack.clear();
    }

    private LuaValue valueAt(int index) {
        if (index == LUA_GLOBALSINDEX) {
            return globals;
        }
        return stack.get(index > 0 ? index - 1 : stack.size() + index);
    }
}
