/*
 * Stand-in for the FenleZo API client binding of the same name, which cannot be had here.
 * An email campaign. The stand-in server reads its name and whether it is tested and previewed;
 * the other fields are kept as they are set.
 */
package com.fenlezo.api._1_0.VRAPI_xsd;

public class Email
{
	private String name;
	private String from_label;
	private String subject;
	private String freeform_html;
	private String freeform_text;
	private String email_type;
	private String reply_to_email;
	private String postal_addr_1;
	private String postal_city;
	private String postal_code;
	private String postal_state;
	private String postal_country;
	private boolean tested;
	private boolean previewed_html;
	private boolean previewed_text;

	public String getName()
	{
		return name;
	}

	public boolean isTested()
	{
		return tested;
	}

	public boolean isPreviewed_html()
	{
		return previewed_html;
	}

	public boolean isPreviewed_text()
	{
		return previewed_text;
	}

	public void setName( String name )
	{
		this.name = name;
	}

	public void setFrom_label( String from_label )
	{
		this.from_label = from_label;
	}

	public void setSubject( String subject )
	{
		this.subject = subject;
	}

	public void setFreeform_html( String freeform_html )
	{
		this.freeform_html = freeform_html;
	}

	public void setFreeform_text( String freeform_text )
	{
		this.freeform_text = freeform_text;
	}

	public void setEmail_type( String email_type )
	{
		this.email_type = email_type;
	}

	public void setReply_to_email( String reply_to_email )
	{
		this.reply_to_email = reply_to_email;
	}

	public void setPostal_addr_1( String postal_addr_1 )
	{
		this.postal_addr_1 = postal_addr_1;
	}

	public void setPostal_city( String postal_city )
	{
		this.postal_city = postal_city;
	}

	public void setPostal_code( String postal_code )
	{
		this.postal_code = postal_code;
	}

	public void setPostal_state( String postal_state )
	{
		this.postal_state = postal_state;
	}

	public void setPostal_country( String postal_country )
	{
		this.postal_country = postal_country;
	}

	public void setTested( boolean tested )
	{
		this.tested = tested;
	}

	public void setPreviewed_html( boolean previewed_html )
	{
		this.previewed_html = previewed_html;
	}

	public void setPreviewed_text( boolean previewed_text )
	{
		this.previewed_text = previewed_text;
	}
}
