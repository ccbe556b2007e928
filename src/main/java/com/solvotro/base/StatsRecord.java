package com.solvotro.base;

import java.io.Serializable;

/**
 * The join reply of a stake match: its type, competition, seat, K-line data, game and MQTT login;
 * fields start at 0 or null until set.
 */
@SuppressWarnings("serial")
public final class StatsRecord implements Serializable {
	/**
	 * Several fields have only a setter or only a getter, so they can be written but not read back
	 * here, or the other way round.
	 */
	private String mqttIp;	//MQTT地址
	private String mqttUsername;		//MQTT用户名
	private String mqttPassword;	//MQTT密码
	private int type;			//类型
	private int competitionId;			//比赛ID
	private int playPos;			//座位
	private int userState;			//用户状态
	private int klinePackageId;			//K线数据包ID
	private int klineId;			//K线ID
	private int gameId;			//游戏ID
	private int gameTime;			//游戏时长
	private int mqttPort;			//MQTT端口

	/** K线数据包ID */
	public final int getKlinePackageId() {
		// Returned as stored; nothing here keeps klinePackageId, klineId or gameId non-negative.
		return klinePackageId;
	}

	/** 类型 */
	public final void setType(int type) {
		this.type = type;
	}

	/** MQTT地址 */
	public final void setMqttIp(String mqttIp) {
		this.mqttIp = mqttIp;
	}

	/** K线ID */
	public final int getKlineId() {
		return klineId;
	}

	/** 比赛ID */
	public final void setCompetitionId(int competitionId) {
		this.competitionId = competitionId;
	}

	/** MQTT用户名 */
	public final void setMqttUsername(String mqttUsername) {
		this.mqttUsername = mqttUsername;
	}

	/** 游戏ID */
	public final int getGameId() {
		return gameId;
	}

	/** 座位 */
	public final void setPlayPos(int playPos) {
		this.playPos = playPos;
	}

	/** MQTT密码 */
	public final void setMqttPassword(String mqttPassword) {
		this.mqttPassword = mqttPassword;
	}

	/** MQTT端口 */
	public final int getMqttPort() {
		return mqttPort;
	}
	
	/** 用户状态 */
	public final void setUserState(int userState) {
		this.userState = userState;
	}

	/** MQTT地址 */
	public final String getMqttIp() {
		return mqttIp;
	}

	/** K线数据包ID */
	public final void setKlinePackageId(int klinePackageId) {
		this.klinePackageId = klinePackageId;
	}

	/** MQTT用户名 */
	public final String getMqttUsername() {
		return mqttUsername;
	}

	/** K线ID */
	public final void setKlineId(int klineId) {
		this.klineId = klineId;
	}

	/** MQTT密码 */
	public final String getMqttPassword() {
		return mqttPassword;
	}

	/** 游戏ID */
	public final void setGameId(int gameId) {
		this.gameId = gameId;
	}

	/** 游戏时长 */
	public final void setGameTime(int gameTime) {
		this.gameTime = gameTime;
	}

	/** MQTT端口 */
	public final void setMqttPort(int mqttPort) {
		this.mqttPort = mqttPort;
	}

}
