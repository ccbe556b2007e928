/*
 * Holds six independent boolean flags that start false. Each flag has a plain getter and setter,
 * and no code ties one flag to another or guards access from several threads.
 */
package com.payment.plugin.core;

public final class FlagState {

	private boolean flagA, flagB, flagC, flagD, flagE, flagF;

	public void setFlagB(boolean flagB) {
		this.flagB = flagB;
	}

	public boolean getFlagB() {
		return flagB;
	}

	public void setFlagC(boolean flagC) {
		this.flagC = flagC;
	}

	public boolean getFlagC() {
		return flagC;
	}

	public void setFlagD(boolean flagD) {
		this.flagD = flagD;
	}

	public boolean getFlagD() {
		return flagD;
	}

	public void setFlagE(boolean flagE) {
		this.flagE = flagE;
	}

	public boolean getFlagE() {
		return flagE;
	}

	public void setFlagF(boolean flagF) {
		this.flagF = flagF;
	}

	public boolean getFlagF() {
		return flagF;
	}

	public void setFlagA(boolean flagA) {
		this.flagA = flagA;
	}

	public boolean getFlagA() {
		return flagA;
	}
}
