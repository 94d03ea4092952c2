// Stand-in for the host's bytecode rewriter: marks rewritten methods.
package com.netease.lede.bytecode.rewriter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface TransformedDCSDK {
}
