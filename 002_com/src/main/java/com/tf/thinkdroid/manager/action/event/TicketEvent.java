/*
 * Carries a single ticket string in a public field.
 */
package com.tf.thinkdroid.manager.action.event;

public final class TicketEvent
{
    public String ticket;
    
    public TicketEvent(String ticket) 
    {
        this.ticket = ticket;
    }
}
