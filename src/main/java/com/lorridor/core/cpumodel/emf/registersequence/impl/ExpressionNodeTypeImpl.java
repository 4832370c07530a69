package com.lorridor.core.cpumodel.emf.registersequence.impl;

import com.lorridor.core.cpumodel.emf.registersequence.IExpressionNodeType;
import com.lorridor.core.cpumodel.emf.registersequence.IRegisterSequencePackage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Expression Node Type</b></em>'.
 * 
 * @generated
 */
public abstract class ExpressionNodeTypeImpl extends EObjectImpl implements IExpressionNodeType {
	/**
	 * Default constructor.
	 * @generated
	 */
	protected ExpressionNodeTypeImpl() {

	}

	/**
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return IRegisterSequencePackage.Literals.EXPRESSION_NODE_TYPE;
	}

	/**
	 * @generated NOT
	 */
	public List<IExpressionNodeType> getExpressionChildren() {
		EList<EObject> contents = this.eContents();
		List<IExpressionNodeType> result = new ArrayList<IExpressionNodeType>(contents.size());
		for (EObject obj : contents) {
			if (obj instanceof IExpressionNodeType) {
				IExpressionNodeType node = (IExpressionNodeType)obj;
				result.add(node);
			}
		}
		return result;
	}
	
	/**
	 * @generated NOT
	 */
	public boolean isDependingOnUserPropertyValue() {
		for (IExpressionNodeType expr : getExpressionChildren()) {
			if (expr.isDependingOnUserPropertyValue()) {
				return true;
			}
		}
		return false;
	} 

} // ExpressionNodeTypeImpl
