/*
 * PrivilegedAction that returns the ProtectionDomain of fastjson's ASMClassLoader class, so the
 * lookup can run under AccessController.doPrivileged.
 */
package unnamed;

import com.alibaba.fastjson.util.ASMClassLoader;

import java.security.PrivilegedAction;

public final class ProtectionDomainAction implements PrivilegedAction<Object> {
    @Override
    public Object run() {
        return ASMClassLoader.class.getProtectionDomain();
    }
}
