package com.solvotro.base;

/**
 * 该枚举用于区分单人赛，操作区，观察区界面布局
 * 
 */
public enum PlayerRole {
	/** 观察区*/
	OBSERVER,
	/** 操作区 */
	OPERATOR,
	/** 单人赛 */
	PLAYER;
}
