package com.velviria;

import java.util.HashSet;
import java.util.Set;

import org.apache.bcel.classfile.JavaClass;
import org.apache.bcel.classfile.Method;
import org.apache.bcel.generic.ConstantPoolGen;
import org.apache.bcel.generic.INVOKEDYNAMIC;
import org.apache.bcel.generic.Instruction;
import org.apache.bcel.generic.InstructionList;
import org.apache.bcel.generic.InvokeInstruction;
import org.apache.bcel.generic.ObjectType;
import org.apache.bcel.generic.ReferenceType;

/**
 * Reads one parsed class and gives its class-level call edges.
 */
public class ClassVisitor {
    private JavaClass visitedClass;

    public ClassVisitor(JavaClass javaClass, String applicationKey) {
        visitedClass = javaClass;
    }

    /**
     * The visited class's fully qualified name, e.g. "shop.Cart".
     */
    public String getClassNameForFiltering() {
        return visitedClass.getClassName();
    }

    /**
     * Returns "caller callee" for every method invocation in this class whose target class name
     * contains the application key. Self-calls and nested classes are left for the caller to drop.
     */
    public Set<String> start(String applicationKey) {
        Set<String> edges = new HashSet<String>();
        ConstantPoolGen constantPool = new ConstantPoolGen(visitedClass.getConstantPool());
        for (Method method : visitedClass.getMethods()) {
            if (method.getCode() == null) {
                continue;
            }
            for (Instruction instruction : new InstructionList(method.getCode().getCode()).getInstructions()) {
                if (!(instruction instanceof InvokeInstruction) || instruction instanceof INVOKEDYNAMIC) {
                    continue;
                }
                ReferenceType target = ((InvokeInstruction) instruction).getReferenceType(constantPool);
                if (!(target instanceof ObjectType)) {
                    continue;
                }
                String callee = ((ObjectType) target).getClassName();
                if (callee.contains(applicationKey)) {
                    edges.add(visitedClass.getClassName() + " " + callee);
                }
            }
        }
        return edges;
    }
}
