/*
 * Declares the columns that every entity here inherits, as a JPA mapped superclass: a generated
 * Long key, an optimistic-lock version, creation and modification timestamps, and a few defaulted
 * business fields. Each field starts with a value, so a new object is already filled before it is
 * saved; Hibernate then replaces the timestamps on insert and update. fk is held only in memory
 * and is set through the annotated setFk.
 */
package com.torrorex.l2cachedemo.test.service;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.jzt.wotu.data.annotation.ChangedIgnore;
import com.jzt.wotu.data.annotation.ModifyTime;
import com.jzt.wotu.data.annotation.SetParentId;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.GeneratedValue;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.UpdateTimestamp;
import org.springframework.data.annotation.CreatedDate;
import org.springframework.data.annotation.Id;

/**
 * 主键表抽象类
 */
@MappedSuperclass
public class BaseEntity implements Serializable {
	/**
	 * The key comes from the custom_id generator backed by com.jzt.wotu.data.jpa.IdGenerator, and
	 * the field is marked as the id for Spring Data, for JPA and for the PK column of MyBatis-Plus
	 * at once.
	 */
	@TableId(value = "PK")
	@Schema( title="主键")
	@ChangedIgnore
	@Id
	@javax.persistence.Id
	@GenericGenerator(name = "custom_id", strategy = "com.jzt.wotu.data.jpa.IdGenerator")
	@GeneratedValue(generator = "custom_id")
	private Long pk=0l;

	/**
	 * 并发控制
	 */
	@Version
	@javax.persistence.Version
	@Schema( title="版本号")
	@ChangedIgnore
	private Integer version = 1;// 版本号

	@Schema( title="最后修改时间")
	@ModifyTime
	@JsonFormat(timezone="GMT+8")
	@Temporal(value = TemporalType.TIMESTAMP)
	@UpdateTimestamp
	private Date lastModifyTime = new Date();

	@ChangedIgnore
	@JsonFormat(timezone="GMT+8")
	@CreatedDate
	@Temporal(value = TemporalType.TIMESTAMP)
	@CreationTimestamp
	private Date createTime = new Date();

	@ChangedIgnore
	private Integer lineID = 666;

	/**
	 * Appears in JSON as BranchID, and setBranchID carries the same name so that reading JSON
	 * accepts it too.
	 */
	@Schema( title="公司标识")
	@JsonProperty(value="BranchID")
	private String branchID = "";// 公司标识

	@Schema( title="删除标识")
	private Integer deleteFlag = 0;// 删除标识

	@Schema( title="备注")
	private String note;// 备注

	@Schema( title="外键")
	@ChangedIgnore
	@Transient
	private Long fk = 0L;// 外键

	public BaseEntity() {

	}

	// 设置外键值
	@SetParentId(FK = "fk")
	public void setFk(Long fk) {
		this.fk = fk;
	}

	public Long getPk() {
		return pk;
	}

	public Integer getVersion() {
		return version;
	}

	public Date getLastModifyTime() {
		return lastModifyTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Integer getLineID() {
		return lineID;
	}

	public String getBranchID() {
		return branchID;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public String getNote() {
		return note;
	}

	public Long getFk() {
		return fk;
	}

	public void setPk(Long pk) {
		this.pk = pk;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	@JsonFormat(timezone="GMT+8")
	public void setLastModifyTime(Date lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	@JsonFormat(timezone="GMT+8")
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setLineID(Integer lineID) {
		this.lineID = lineID;
	}

	@JsonProperty(value="BranchID")
	public void setBranchID(String branchID) {
		this.branchID = branchID;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
